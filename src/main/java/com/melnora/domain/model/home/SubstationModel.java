/*
 * Inherits every CityModel field and accessor unchanged, adding no members.
 */
package com.melnora.domain.model.home;

import java.io.Serializable;

public class SubstationModel extends CityModel implements Serializable {
}
