/*
 * An empty package-private class that declares no fields or methods.
 */
package com.example.hmo.bns;

class CollectionWidget$AccessTag {
}
