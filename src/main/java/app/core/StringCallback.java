/*
 * Adds setters for a store, city, state and district name to the loading callbacks.
 */
package app.core;

public interface StringCallback extends ActionCallback {

    void setStore(String name);

    void setCity(String name);

    void setState(String name);

    void setDistrict(String name);
}
