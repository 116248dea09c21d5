// Stand-in for the Places SDK's LocationBias (the Places service is not here): an area whose
// places the autocomplete lists first.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public interface LocationBias {
    boolean contains(LatLng point);
}
