@NullMarked
package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import org.jspecify.annotations.NullMarked;
