// Stand-in: declares the framework's Bundle as parcelable for aidl, as the platform's own
// Bundle.aidl does.
package android.os;

parcelable Bundle;
