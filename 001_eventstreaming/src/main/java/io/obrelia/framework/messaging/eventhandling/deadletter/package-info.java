@NullMarked
package io.obrelia.framework.messaging.eventhandling.deadletter;

import org.jspecify.annotations.NullMarked;
