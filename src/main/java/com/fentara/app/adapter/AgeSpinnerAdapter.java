package com.fentara.app.adapter;

/**
 * Only the type of an unused field in SignUpActivity; the age picker is AgeAdapter.
 */
public class AgeSpinnerAdapter {
}
