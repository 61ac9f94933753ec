package quarivex.mybikes.honda.activity;

import org.junit.Test;

import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertTrue;

/**
 * The launcher sends a stored user to the dashboard and anyone else to sign-in. This is
 * also how the app starts here (README).
 */
public class StartTest extends ServerTest {

    @Test
    public void storedUserGoesToDashboard() {
        signInAs(USER_ID);
        SignInActivity signIn = open(SignInActivity.class);
        started(signIn, DashboardActivity.class);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void anyoneElseStaysOnSignIn() {
        SignInActivity signIn = open(SignInActivity.class);
        assertTrue(signIn.findViewById(quarivex.mybikes.honda.R.id.txt_customer_mobile).isShown());
    }
}
