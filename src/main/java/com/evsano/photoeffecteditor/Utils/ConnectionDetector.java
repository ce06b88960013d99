/*
 * Declares an empty class with no fields or methods.
 */
package com.evsano.photoeffecteditor.Utils;

public class ConnectionDetector {
}
