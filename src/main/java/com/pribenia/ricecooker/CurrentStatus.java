/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.pribenia.ricecooker;

public class CurrentStatus {
}
