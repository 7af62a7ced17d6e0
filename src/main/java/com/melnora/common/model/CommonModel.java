/*
 * Declares an empty model class with no fields or methods.
 */
package com.melnora.common.model;

public class CommonModel {

}
