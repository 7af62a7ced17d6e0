/*
 * Declares an empty public class with no fields or methods.
 */
package com.melnora.data.net;

public class NetConstants {
}
