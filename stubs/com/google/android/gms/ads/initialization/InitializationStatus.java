/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad service, no ad ever loads. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
