/*
 * Declares an empty class with no fields or methods.
 */
package com.norvelin.life_pro_a.Activity.Activity.Dialog;

public class LocationDialog {

}
