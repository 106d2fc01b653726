/*
 * Abstract event with four getters. create() builds an AutoEvent with a null code and
 * Priority.DEFAULT, passes payload and productData through, and throws NullPointerException when
 * payload is null.
 */
package app.messaging;

public abstract class Event {
    public static Event create(Object payload, ProductData productData) {
        return new AutoEvent((Integer)null, payload, Priority.DEFAULT, productData);
    }

    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public abstract ProductData getProductData();
}
