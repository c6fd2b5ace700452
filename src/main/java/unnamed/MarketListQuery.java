/*
 * Gives the market list address, replaceable through the market.url system property, and maps its
 * answer to MarketListResponse.
 */
package unnamed;

/**
 * The request for the market list.
 */
public final class MarketListQuery implements ApiClient.Query<MarketListResponse> {

    @Override
    public String url() {
        return System.getProperty("market.url", "https://www.appdata.example/json_data/market_list.php");
    }

    @Override
    public Class<MarketListResponse> responseType() {
        return MarketListResponse.class;
    }
}
