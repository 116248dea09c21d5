// Stand-in for the Places SDK's Place (the Places service is not here): a found place with the
// fields the caller asked for (name, coordinates, address); the others stay null.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /**
     * Only three fields exist here. The Places SDK's enum has many more, such as ID and
     * PHONE_NUMBER, and its Place has getters for them.
     */
    public enum Field {
        ADDRESS,
        LAT_LNG,
        NAME
    }

    private final String name;
    private final LatLng latLng;
    private final String address;

    Place(Builder builder) {
        this.name = builder.name;
        this.latLng = builder.latLng;
        this.address = builder.address;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + ", latLng=" + latLng + ", address=" + address + "}";
    }

    public static final class Builder {
        private String name;
        private LatLng latLng;
        private String address;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
