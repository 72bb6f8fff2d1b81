/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.zallenix.IUser.my_utility;

public class SingleTon {
}
