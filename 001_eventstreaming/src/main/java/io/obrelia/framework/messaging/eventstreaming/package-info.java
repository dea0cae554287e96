/**
 * JSpecify null-marking makes eventstreaming package types non-null by default.
 */
@NullMarked
package io.obrelia.framework.messaging.eventstreaming;

import org.jspecify.annotations.NullMarked;
