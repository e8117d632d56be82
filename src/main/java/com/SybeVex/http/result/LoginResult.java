/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package com.SybeVex.http.result;

public class LoginResult {
}
