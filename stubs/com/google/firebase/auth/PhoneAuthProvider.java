// Stand-in for Firebase Auth's PhoneAuthProvider: no SMS can be sent here, so each verification
// draws a random six-digit code and records it in sentCodes (number -> last code), where a run
// reads what the user would have received; the callbacks run on the main looper.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    public static final Map<String, String> sentCodes = new HashMap<>();
    private static final Map<String, String> numbers = new HashMap<>();
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        send(options.phoneNumber, options.callbacks);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
            OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        // The timeout, activity and resend token are ignored here; in Firebase Auth the token
        // forces a fresh SMS to a number already sent one.
        send(phoneNumber, callbacks);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without verificationId and smsCode.");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The number the credential's verification was sent to, or null when its code is not the one sent. */
    static synchronized String verifiedNumber(PhoneAuthCredential credential) {
        String number = numbers.get(credential.verificationId);
        return number != null && credential.smsCode.equals(sentCodes.get(number)) ? number : null;
    }

    private static void send(final String phoneNumber, final OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId;
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            verificationId = null;
        } else {
            verificationId = UUID.randomUUID().toString();
            synchronized (PhoneAuthProvider.class) {
                sentCodes.put(phoneNumber, String.format("%06d", new SecureRandom().nextInt(1000000)));
                numbers.put(verificationId, phoneNumber);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (verificationId == null) {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "The format of the phone number provided is incorrect."));
                } else {
                    // This stub only ever calls onCodeSent or onVerificationFailed, whereas
                    // Firebase Auth also calls onVerificationCompleted on instant verification or
                    // automatic code retrieval.
                    callbacks.onCodeSent(verificationId, new ForceResendingToken());
                }
            }
        });
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
