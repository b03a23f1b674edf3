/*
 * Holds a map Marker together with its outer Circle for one position.
 */
package de.beldario.agricola.mvp.map

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker

class PositionCompound(val marker: Marker, val outerCircle: Circle)
