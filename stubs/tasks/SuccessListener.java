// Stands in for Play Core's task success listener.
package tasks;

public interface SuccessListener {

    void onSuccess(Object result);
}
