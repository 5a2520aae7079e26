/*
 * Declares an empty public class with no fields or methods.
 */
package seldenor.soa.common.service;

public class VFItem {
	
}
