/*
 * Declares an empty package-private class with no members.
 */
package com.bu.yuyan.DataModule.session;

class NearbyPlaceholder {
}
