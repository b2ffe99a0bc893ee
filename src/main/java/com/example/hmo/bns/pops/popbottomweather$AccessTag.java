/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.example.hmo.bns.pops;

class popbottomweather$AccessTag {}
