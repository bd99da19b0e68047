// Stand-in for the consent SDK's FormError (the consent service is not rebuilt).
package com.google.android.ump;

public class FormError {
}
