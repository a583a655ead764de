// Stand-in for the Presage ad SDK, which cannot be had here: no ad is ever served.
package io.presage;

public interface IADHandler {
    void onAdNotFound();

    void onAdFound();

    void onAdClosed();

    void onAdError(int errorCode);

    void onAdDisplayed();
}
