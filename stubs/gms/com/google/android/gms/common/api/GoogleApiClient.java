// Stand-in for Google Play services: a type only, nothing connects.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
