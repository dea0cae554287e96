/**
 * Makes types in this package non-null by default under JSpecify.
 */
@NullMarked
package io.obrelia.framework.springboot.service.connection;

import org.jspecify.annotations.NullMarked;
