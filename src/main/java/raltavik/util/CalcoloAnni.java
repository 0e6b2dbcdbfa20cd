/*
 * Returns whole years completed between a birth date (month 1-based) and today; a birth year not
 * before the current one gives 0.
 */
package raltavik.util;

import java.util.Calendar;

public class CalcoloAnni {

	public int calcolo_anni (int Anno_nascita, int Mese_nascita, int Giorno_nascita) 
	{
		int Anni_compiuti, Anno_attuale, Mese_attuale, Giorno_attuale;

		Calendar Oggi = Calendar.getInstance();

		Anni_compiuti = 0;
		Anno_attuale = Oggi.get(Calendar.YEAR);

		if (Anno_nascita < Anno_attuale) {
			Anni_compiuti = Anno_attuale - Anno_nascita;
				
			Mese_attuale = Oggi.get(Calendar.MONTH) + 1;
				
			// Birth year 2000, month 6, day 15 with today in year 2024, month 6, day 10: 24, then
			// day 10 < 15 gives 23.
			if (Mese_attuale < Mese_nascita) 
					Anni_compiuti --;
			else if (Mese_attuale == Mese_nascita) {
				Giorno_attuale = Oggi.get(Calendar.DAY_OF_MONTH) ;
					if (Giorno_attuale < Giorno_nascita)
						Anni_compiuti--;
			}
		}

		return Anni_compiuti;

	}




}
