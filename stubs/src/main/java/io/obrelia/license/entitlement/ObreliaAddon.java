/*
 * Stand-in for the licence library's type of this name: an addon that the library finds through
 * java.util.ServiceLoader.
 */
package io.obrelia.license.entitlement;

public interface ObreliaAddon {

    String identifier();

    String name();
}
