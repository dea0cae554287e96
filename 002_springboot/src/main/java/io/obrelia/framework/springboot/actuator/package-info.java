/**
 * Makes types in this package non-null by default under JSpecify.
 */
@NullMarked
package io.obrelia.framework.springboot.actuator;

import org.jspecify.annotations.NullMarked;
