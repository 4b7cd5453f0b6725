/*
 * Contract for reading a user's card security code, with a Boolean isUpdate flag; it returns a
 * VisaSecurityCode.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCode;

public interface RevoluCardObtainSecurityCodeInterface {
    VisaSecurityCode get(UserId userId, Boolean isUpdate)throws RuntimeException, HttpException;
}
