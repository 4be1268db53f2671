/*
 * Empty interface; implementers gain a type but owe no methods.
 */
package com.lanteria.login.interfaces;

public interface OrgSelectionListener {
}
