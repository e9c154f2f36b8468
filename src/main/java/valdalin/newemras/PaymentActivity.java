/*
 * Plain class with empty onResume and CheckPoint methods and no state.
 */
package valdalin.newemras;

public class PaymentActivity {

    protected void onResume() {
    }

    public void CheckPoint() {
    }

}
