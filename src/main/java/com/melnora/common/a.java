/*
 * Declares an empty public class in the common package, with no members.
 */
package com.melnora.common;

public class a {}
