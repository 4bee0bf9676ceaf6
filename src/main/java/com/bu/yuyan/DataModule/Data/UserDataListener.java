package com.bu.yuyan.DataModule.Data;

/**
 * Receives results from a UserDataRequester. Implementers must define all forty-five methods,
 * first through forty-fifth. Declaration order has no effect on which one is called.
 */
public interface UserDataListener
{
    void onTwentySeventhResult(UserDataRequester sender);
    void onTwentyEighthResult(UserDataRequester sender);
    void onTwentyNinthResult(UserDataRequester sender);
    void onThirtiethResult(UserDataRequester sender);
    void onThirtyFirstResult(UserDataRequester sender);
    void onThirtySecondResult(UserDataRequester sender);
    void onThirtyThirdResult(UserDataRequester sender);
    void onThirtyFourthResult(UserDataRequester sender);
    void onThirtyFifthResult(UserDataRequester sender);
    void onThirtySixthResult(UserDataRequester sender);
    void onThirtySeventhResult(UserDataRequester sender);
    void onThirtyEighthResult(UserDataRequester sender);
    void onThirtyNinthResult(UserDataRequester sender);
    void onFortiethResult(UserDataRequester sender);
    void onFortyFirstResult(UserDataRequester sender);
    void onFortySecondResult(UserDataRequester sender);
    void onFortyThirdResult(UserDataRequester sender);
    void onFortyFourthResult(UserDataRequester sender);
    void onFortyFifthResult(UserDataRequester sender);
    /**
     * Each callback passes the requester, so one listener can tell several requesters apart.
     */
    void onFirstResult(UserDataRequester sender);
    void onSecondResult(UserDataRequester sender);
    void onThirdResult(UserDataRequester sender);
    void onFourthResult(UserDataRequester sender);
    void onFifthResult(UserDataRequester sender);
    void onSixthResult(UserDataRequester sender);
    void onSeventhResult(UserDataRequester sender);
    void onEighthResult(UserDataRequester sender);
    void onNinthResult(UserDataRequester sender);
    void onTenthResult(UserDataRequester sender);
    void onEleventhResult(UserDataRequester sender);
    void onTwelfthResult(UserDataRequester sender);
    void onThirteenthResult(UserDataRequester sender);
    void onFourteenthResult(UserDataRequester sender);
    void onFifteenthResult(UserDataRequester sender);
    void onSixteenthResult(UserDataRequester sender);
    void onSeventeenthResult(UserDataRequester sender);
    void onEighteenthResult(UserDataRequester sender);
    void onNineteenthResult(UserDataRequester sender);
    void onTwentiethResult(UserDataRequester sender);
    void onTwentyFirstResult(UserDataRequester sender);
    void onTwentySecondResult(UserDataRequester sender);
    void onTwentyThirdResult(UserDataRequester sender);
    void onTwentyFourthResult(UserDataRequester sender);
    void onTwentyFifthResult(UserDataRequester sender);
    void onTwentySixthResult(UserDataRequester sender);
}
