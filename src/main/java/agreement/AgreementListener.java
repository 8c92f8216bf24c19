/*
 * Callbacks from AgreementDialog: onAgree runs for the positive button, cancel for the negative
 * one.
 */
package agreement;

public interface AgreementListener {
    void onAgree();

    void cancel();
}
