/*
 * Empty model class with no fields, methods or state of its own.
 */
package com.meltabex.ggwqls.model;

public class AModel {
}
