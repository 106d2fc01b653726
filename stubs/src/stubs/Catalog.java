/*
 * Holds the backend's fixed data, parsed from a JSON text block into one object for each instance;
 * list hands out a named array of it, and find scans such an array for the first entry whose
 * field, read as a string, matches the value ignoring case.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * What the backend knows before any call: communities, stations, tariffs, fares, campaigns, feed items
 * that every new user gets, legal documents, lab experiments and the service information. Plain data;
 * every answer is worked out from it and from what the calls stored.
 */
final class Catalog {
    final JsonObject data = JsonParser.parseString("""
        {
          "communities": [
            {"id": "metro", "name": "metro", "displayName": "Metro Area", "description": "City network",
             "timeZone": "Europe/Zurich", "currency": "CHF", "baseFare": 250, "farePerKm": 40,
             "paymentProviders": [], "mainImage": [{"imageFormat": "raster", "url": "https://images.example/metro.png"}],
             "communityConfig": {"firstName": "required", "lastName": "required", "dateOfBirth": "optional",
               "financeEmail": "optional", "dailyReceipt": "available", "fareType": "available",
               "classLevel": "available", "showClassLevel": true, "mgmCampaignAmount": null,
               "companionsConfig": {"usesOneTimeCompanions": true, "maximumCompanions": 4, "supportedCompanions": [
                 {"type": "human", "maximumCompanions": 3, "passes": "optional", "dateOfBirth": "required", "firstName": "required", "lastName": "optional"},
                 {"type": "dog", "maximumCompanions": 1, "passes": "notAvailable", "dateOfBirth": null, "firstName": "optional", "lastName": null},
                 {"type": "bike", "maximumCompanions": 1, "passes": "notAvailable", "dateOfBirth": null, "firstName": null, "lastName": null}],
                 "supportedOneTimeCompanions": [{"type": "oneTime", "externalType": "child", "maximumCompanions": 2,
                   "displayName": "Child", "displayDescription": "6 to 16 years"}]}},
             "trackingParameters": {"positionIntervalSeconds": 10, "heartbeatIntervalSeconds": 60, "maxTrackingHours": 8}},
            {"id": "valley", "name": "valley", "displayName": "Valley Region", "description": "Regional lines",
             "timeZone": "Europe/Zurich", "currency": "CHF", "baseFare": 300, "farePerKm": 25,
             "paymentProviders": [{"type": "adyen", "merchantId": "valley-merchant", "currency": "CHF",
               "paymentMethodTypes": ["visa", "masterCard", "twint"], "countryCode": "CH"}], "mainImage": null,
             "communityConfig": {"firstName": "required", "lastName": "required", "dateOfBirth": "required",
               "financeEmail": "notAvailable", "dailyReceipt": "fixedEnabled", "fareType": "fixedFull",
               "classLevel": "fixedSecond", "showClassLevel": false, "mgmCampaignAmount": null,
               "companionsConfig": {"maximumCompanions": 2, "supportedCompanions": [
                 {"type": "human", "maximumCompanions": 2, "passes": "notAvailable", "dateOfBirth": "required", "firstName": "required", "lastName": "required"}],
                 "supportedOneTimeCompanions": []}},
             "trackingParameters": {"positionIntervalSeconds": 15, "heartbeatIntervalSeconds": 60, "maxTrackingHours": 6}}
          ],
          "stations": [
            {"id": "st-central", "name": "Central Station", "location": {"type": "Point", "coordinates": [8.5403, 47.3779]},
             "communities": ["metro"], "beacons": [{"uuid": "f7826da6-4fa2-4e98-8024-bc5b71e0893e", "major": 1, "minor": 1}]},
            {"id": "st-harbour", "name": "Harbour", "location": {"type": "Point", "coordinates": [8.5450, 47.3667]},
             "communities": ["metro"], "beacons": []},
            {"id": "st-university", "name": "University", "location": {"type": "Point", "coordinates": [8.5480, 47.3763]},
             "communities": ["metro"], "beacons": []},
            {"id": "st-lakeside", "name": "Lakeside", "location": {"type": "Point", "coordinates": [8.3093, 47.0502]},
             "communities": ["valley"], "beacons": [{"uuid": "f7826da6-4fa2-4e98-8024-bc5b71e0893e", "major": 2, "minor": 7}]}
          ],
          "tariffs": [
            {"id": "tf-metro-zones", "name": "Metro zone pass", "communityId": "metro",
             "passMetas": [{"type": "zones", "zones": [{"id": "110", "name": "Zone 110"}, {"id": "111", "name": "Zone 111"}]}]},
            {"id": "tf-metro-halffare", "name": "Half-fare card", "communityId": "metro",
             "passMetas": [{"type": "halfFare"}]},
            {"id": "tf-valley-tariff", "name": "Valley season ticket", "communityId": "valley",
             "passMetas": [{"type": "tariff"}, {"type": "generic", "id": "valley-season", "displayName": "Season ticket",
               "hasFirstClass": true, "hasSecondClass": true, "hasValidTo": true}]},
            {"id": "T-CH-swisspass", "name": "SwissPass", "communityId": "metro", "passMetas": [{"type": "swissPass"}]},
            {"id": "T-AT-vvv", "name": "VVV annual pass", "communityId": "metro", "passMetas": [{"type": "vvvCard"}]},
            {"id": "tf-metro-choice", "name": "Metro choice pass", "communityId": "metro",
             "passMetas": [{"type": "zones", "zones": [{"id": "110", "name": "Zone 110"}]}, {"type": "vvvCard"}]}
          ],
          "campaigns": [
            {"id": "cp-welcome", "promoCode": "WELCOME5", "appliqName": "welcome", "displayName": "Welcome credit",
             "descriptionUrl": "http://localhost/campaigns/welcome", "expiresAt": null, "expiresByInstance": false,
             "participantsCanLeave": true, "requiresAuth": false, "voucherAmount": 500, "currency": "CHF",
             "communities": ["metro", "valley"]},
            {"id": "cp-student", "promoCode": "STUDENT", "appliqName": "student", "displayName": "Student discount",
             "descriptionUrl": "http://localhost/campaigns/student", "expiresAt": null, "expiresByInstance": false,
             "participantsCanLeave": false, "requiresAuth": true, "voucherAmount": 0, "currency": "CHF",
             "communities": ["metro"]}
          ],
          "feedItems": [
            {"category": "news", "style": "info", "images": [{"type": "vector", "url": "http://localhost/feed/welcome.svg"}]},
            {"category": "tips", "style": "highlight", "images": []}
          ],
          "legalDocuments": [
            {"type": "generalTermsAndConditions", "version": "3", "name": "General terms and conditions",
             "url": "http://localhost/legal/gtc-3", "date": "2026-01-01"},
            {"type": "privacyPolicy", "version": "2", "name": "Privacy policy",
             "url": "http://localhost/legal/pp-2", "date": "2025-06-01"}
          ],
          "labExperiments": [
            {"id": "lab-night", "code": "NIGHT42", "name": "Night lines", "clientId": "lab-night-client",
             "description": "Tracking for night lines"}
          ],
          "info": {"text": "Check in with a swipe, check out with a swipe."}
        }
        """).getAsJsonObject();

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The entry of the named list whose field has the value, or null. */
    JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }
}
