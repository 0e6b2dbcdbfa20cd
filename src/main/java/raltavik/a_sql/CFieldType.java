package raltavik.a_sql;

public class CFieldType 
{
	private String m_strFieldName; // nome del campo
	private int	   m_iFieldType;   // tipo di campo ( stringa o numero )
	private String m_strValue;     // Valore del campo come stringa
	
	// Tipi di campo
	public static final int		TYPE_STRING		= 0;
	public static final int		TYPE_NUMERIC	= 1;
	
	public CFieldType() 
	{
		m_strValue     = new String("");
		m_strFieldName = new String("");
		m_iFieldType   = TYPE_STRING;
	}
	public CFieldType ( String 		_strValue, 
					    String 		_strFieldName,
					    int			_iFieldType ) 
	{
		if ( 	_strValue != null )
		{
			m_strValue = new String (_strValue); 
		}
		if ( 	_strFieldName != null )
		{
			m_strFieldName = new String (_strFieldName); 
		}
		if ( _iFieldType == TYPE_STRING || _iFieldType == TYPE_NUMERIC )
		{
			m_iFieldType = _iFieldType;
		}
	}
	
	public String	getFieldName ( )
	{
		return m_strFieldName;
	}
	
	public String	getValue ( )
	{
		return m_strValue;
	}
	
	public int	getFieldType ( )
	{
		return m_iFieldType;
	}

	public String setValue ( String _strValue )
	{
		String strOld = m_strValue; // valore precedentemente presente
		
		// Salva sempre se _strValue è diverso da null
		if ( 	_strValue != null )
		{
			m_strValue = _strValue;
		}
		return strOld;
	}
	
	public String setFieldName ( String _strFieldName )
	{
		String strOld = m_strFieldName; // valore precedentemente presente
		
		// Salva sempre se _strFieldName è diverso da null
		if ( 	_strFieldName != null )
		{
			m_strFieldName = _strFieldName;
		}
		return strOld;
	}
	
	public int setFieldType ( int _iFieldType )
	{
		int iOld = m_iFieldType; // valore precedentemente presente
		
		if ( _iFieldType == TYPE_STRING || _iFieldType == TYPE_NUMERIC )
		{
			m_iFieldType = _iFieldType;
		}
		return iOld;
	}
}
