/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package com.example.hmo.bns;

class ProfileActivity$AccessTag {
}
