/*
 * An empty class with no fields or methods, so it declares only the type.
 */
package com.brabevel.freeregister.bean;

public class FreeRegisterBaseBean {

}
