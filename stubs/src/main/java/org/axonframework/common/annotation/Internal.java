/*
 * Stand-in for the framework annotation of this name: marks a type as internal to the framework.
 */
package org.axonframework.common.annotation;

public @interface Internal {
}
