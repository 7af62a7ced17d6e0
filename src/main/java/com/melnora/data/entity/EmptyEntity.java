/*
 * Type with no fields or methods; its instances carry no data.
 */
package com.melnora.data.entity;

public class EmptyEntity {
}
