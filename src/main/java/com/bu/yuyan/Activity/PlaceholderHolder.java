/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.bu.yuyan.Activity;

class PlaceholderHolder
{
}
