/*
 * Serializable model with no fields, so its instances carry no data.
 */
package com.melnora.domain.model.home;

import java.io.Serializable;

public class CompanyCityModel implements Serializable {
}
