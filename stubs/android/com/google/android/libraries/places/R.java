// Stand-in for the Places SDK's generated R (the library's resources are not here): its view ids
// are the app's merged ids of the same names (values/ids.xml), as a library's R is in an app build.
package com.google.android.libraries.places;

public final class R {
    public static final class id extends com.caltano.olanojek.R.id {
    }
}
