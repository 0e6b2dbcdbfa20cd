package raltavik.winbuild;

/**
 * Label handling of the winbuild pages. CWorklistSegreteria declares one and uses none of its
 * members, so it has none.
 */
public class CGestioneLabel {
}
