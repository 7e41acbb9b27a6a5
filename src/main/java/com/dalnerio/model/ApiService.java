/*
 * Declares the Retrofit endpoints of the backend, each a relative PHP path resolved against the
 * base URL of whatever Retrofit instance creates this interface. Every method returns an
 * unexecuted Call, so nothing is sent until the caller runs execute or enqueue, and a Call can run
 * only once. Most methods send form-encoded fields named by their annotation strings, not by the
 * Java parameter names. A few send multipart parts, a JSON map body or a query string. Replies are
 * read into this package's model classes, or into plain maps and lists where the reply has no
 * fixed class.
 */
package com.dalnerio.model;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Email and password go out as form fields; the reply is read into LoginResponse, the same
     * type that getUser and registerUser return.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginResponse> loginUser(@Field("email") String email, @Field("password") String password);

    /**
     * Every value, ids included, goes out as a string. The server sees only the annotation names,
     * so renaming a Java parameter changes nothing on the wire, but reordering parameters changes
     * which value lands in which field.
     */
    @FormUrlEncoded
    @POST("registerOrder.php")
    Call<ResponseModel> registerOrder(
            @Field("idUser") String idUser,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("image") String image,
            @Field("origen") String origen,
            @Field("destiny") String destiny,
            @Field("lance") String lance,
            @Field("type") String type,
            @Field("veiculo") String veiculo
    );

    /**
     * Adds receptor and peso to the registerOrder fields, and its argument order differs: phone
     * comes after peso, and veiculo before origen. Positional callers must follow this list, not
     * registerOrder's.
     */
    @FormUrlEncoded
    @POST("registerEnc.php")
    Call<ResponseModel> registerOrderEnc(
            @Field("idUser") String idUser,
            @Field("name") String name,
            @Field("receptor") String receptor,
            @Field("peso") String peso,
            @Field("phone") String phone,
            @Field("image") String image,
            @Field("veiculo") String veiculo,
            @Field("origen") String origen,
            @Field("destiny") String destiny,
            @Field("lance") String lance,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("get_routes.php")
    Call<RoutesResponse> getRoutes(@Field("city") String city);

    /**
     * The reply is a bare JSON array of OrderResponse, with no wrapper success flag.
     */
    @FormUrlEncoded
    @POST("get_orders.php")
    Call<List<OrderResponse>> getOrders(@Field("user_id") String user_id);

    /**
     * The user_id argument is sent under the field name user, not user_id.
     */
    @FormUrlEncoded
    @POST("get_orders_restaurant.php")
    Call<List<OrderResponse>> getOrdersRestaurant(@Field("user") String user_id);

    @FormUrlEncoded
    @POST("update_mount.php")
    Call<BaseResponse> updateMount(
            @Field("id") String id,
            @Field("mount") String mount
    );

    /**
     * Reuses LoginResponse, so a user fetch and a login share one reply shape.
     */
    @FormUrlEncoded
    @POST("get_user.php")
    Call<LoginResponse> getUser(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getRestaurant.php")
    Call<RestaurantResponse> getRestaurant(@Field("id") String id);

    /**
     * The path string is sent exactly as written and must match the server's file name.
     */
    @FormUrlEncoded
    @POST("get_transationss.php")
    Call<TransationResponse> getTransactions(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("get_veiculo.php")
    Call<VeiculoResponse> getVeiculo(@Field("driver") String driver);

    /**
     * Besides the id, the caller's type value is sent, so the same id can return different records
     * depending on it.
     */
    @FormUrlEncoded
    @POST("getCorridaById.php")
    Call<List<OrderResponse>> getCorridaById(
            @Field("id") String id,
            @Field("type") String type
    );

    /**
     * The file is a prebuilt MultipartBody.Part that carries its own form name and filename; id
     * must be wrapped as a RequestBody.
     */
    @Multipart
    @POST("upload_image.php")
    Call<ImageResponse> uploadImage(
            @Part MultipartBody.Part file,
            @Part("id") RequestBody id
    );

    @Multipart
    @POST("upload_image_pacote.php")
    Call<ImageResponse> uploadImagePackage(@Part MultipartBody.Part file,
                                           @Part("id") RequestBody id);

    /**
     * Unlike the other uploads, column is a plain String part, so Retrofit's converter turns it
     * into the part body rather than the caller building a RequestBody.
     */
    @Multipart
    @POST("upload_document.php")
    Call<ImageResponse> uploadDocument(
            @Part MultipartBody.Part file,
            @Part("id") RequestBody id,
            @Part("column") String column
    );

    @FormUrlEncoded
    @POST("getOrderById.php")
    Call<List<OrderResponse>> getOrderById(@Field("id") String id);

    /**
     * setDriver and atualizarDriver send the same three fields and differ only in the script they
     * post to.
     */
    @FormUrlEncoded
    @POST("set_driver_order.php")
    Call<DefaultResponse> setDriver(
            @Field("idCorrida") String idCorrida,
            @Field("driver") String driver,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("atualizar_driver.php")
    Call<DefaultResponse> atualizarDriver(
            @Field("idCorrida") String idCorrida,
            @Field("driver") String driver,
            @Field("status") String status
    );

    /**
     * The driver id goes out under driverId, not driver as in the two calls above.
     */
    @FormUrlEncoded
    @POST("cancelar_driver.php")
    Call<DefaultResponse> cancelarDriver(
            @Field("idCorrida") String idCorrida,
            @Field("driverId") String driverId
    );

    @FormUrlEncoded
    @POST("rateDriver.php")
    Call<DefaultResponse> rateDriver(
            @Field("user") String user,
            @Field("driver") String driver,
            @Field("message") String message,
            @Field("stars") String stars
    );

    /**
     * updateStatusNow sends the user id as idUser, while updateStatusNowTaxi and updateStatusOn
     * send it as id.
     */
    @FormUrlEncoded
    @POST("updateStatusNow.php")
    Call<ResponseModel> updateStatusNow(
            @Field("idUser") String idUser,
            @Field("idCorrida") String idCorrida,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("updateStatusNowTaxi.php")
    Call<ResponseModel> updateStatusNowTaxi(
            @Field("id") String id,
            @Field("idCorrida") String idCorrida,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("recoveryAccount.php")
    Call<BaseResponse> recovery(
            @Field("senha") String senha,
            @Field("otp") String otp
    );

    @FormUrlEncoded
    @POST("getMealsByCategory.php")
    Call<MealsResponse> getMealsByCate(@Field("category") String category);

    @FormUrlEncoded
    @POST("get_meal_search.php")
    Call<MealsResponse> getMealsBySearch(@Field("query") String query);

    @POST("get_meals.php")
    Call<MealsResponse> getMeals();

    @POST("get_categories.php")
    Call<CategoryResponse> getCategories();

    /**
     * The reply is a MealDetail object itself, not a wrapper with a success flag.
     */
    @FormUrlEncoded
    @POST("getMealDetails.php")
    Call<MealDetail> getMealById(@Field("id") String id);

    @FormUrlEncoded
    @POST("registerMeal.php")
    Call<ResponseModel> registerMeal(
            @Field("idUser") String idUser,
            @Field("idMeal") String idMeal,
            @Field("qtd") String qtd,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("image") String image,
            @Field("restaurant") String restaurant,
            @Field("category") String category,
            @Field("destiny") String destiny,
            @Field("lance") String lance,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("updateStatusOn.php")
    Call<ResponseModel> updateStatusOn(
            @Field("id") String id,
            @Field("idCorrida") String idCorrida,
            @Field("status") String status
    );

    /**
     * deleteCorrida and apagarCorrida post to different scripts with different second fields and
     * reply types.
     */
    @FormUrlEncoded
    @POST("cancelCorrida.php")
    Call<BaseResponse> deleteCorrida(
            @Field("idCorrida") String idCorrida,
            @Field("image") String image
    );

    @FormUrlEncoded
    @POST("delete_corrida.php")
    Call<ApiResponse> apagarCorrida(
            @Field("idCorrida") String idCorrida,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("getStock.php")
    Call<MealsResponse> getMealsByRestaurant(@Field("id") String id);

    /**
     * updateRestaurant and updateRestaurantNorice post to the same script; the second omits the
     * price field entirely rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("updateRestaurant.php")
    Call<DefaultResponse> updateRestaurant(
            @Field("id") String id,
            @Field("status") String status,
            @Field("price") String price
    );

    @FormUrlEncoded
    @POST("updateRestaurant.php")
    Call<DefaultResponse> updateRestaurantNorice(
            @Field("id") String id,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("getSaled.php")
    Call<MealsResponse> getMealsSaled(@Field("id") String id);

    /**
     * Every text value must be wrapped as a RequestBody, and the image is the only file part.
     */
    @Multipart
    @POST("novo_meal.php")
    Call<BaseResponse> adicionarMeal(
            @Part("id") RequestBody id,
            @Part("restaurant") RequestBody restaurant,
            @Part("category") RequestBody category,
            @Part("name") RequestBody name,
            @Part("price") RequestBody price,
            @Part("ingredients") RequestBody ingredients,
            @Part MultipartBody.Part image
    );

    /**
     * The map is written as a JSON request body by the converter; the header fixes the content
     * type, and the reply comes back as an untyped map.
     */
    @POST("depositar.php")
    @Headers("Content-Type: application/json")
    Call<Map<String, Object>> depositar(@Body Map<String, Object> body);

    /**
     * The only GET here: the id travels in the query string as id, not in a body.
     */
    @GET("getTypingStatus.php")
    Call<TypingResponse> getTypingStatus(@Query("id") String userId);

    /**
     * The boolean is written out as the text true or false.
     */
    @FormUrlEncoded
    @POST("updateTypingStatus.php")
    Call<BaseResponse> updateTypingStatus(
            @Field("id") String id,
            @Field("is_typing") boolean isTyping
    );

    /**
     * type is an int here but is sent as its decimal text like the other fields.
     */
    @FormUrlEncoded
    @POST("sendSupport.php")
    Call<BaseResponse> sendSupport(
            @Field("idUser") String id,
            @Field("message") String message,
            @Field("image") String image,
            @Field("type") int type
    );

    @POST("sendAlert.php")
    Call<BaseResponse> sendAlert();

    @FormUrlEncoded
    @POST("getSupport.php")
    Call<List<BaseMessageSupport>> getMessageSupport(@Field("idUser") String idUser);

    @POST("getCorridas.php")
    Call<List<OrderResponse>> getCorridas();

    @FormUrlEncoded
    @POST("getMyCorridas.php")
    Call<List<MyCorridaResponse>> getMyCorridas(@Field("id") String id);

    @FormUrlEncoded
    @POST("sendAlertDriver.php")
    Call<BaseResponse> sendMessageDriver(@Field("id") String id);

    @FormUrlEncoded
    @POST("sendSOS.php")
    Call<BaseResponse> sendMessageSOS(@Field("idUser") String id);

    /**
     * The second argument goes out as the email field and the fourth as number, so the order of
     * arguments decides where each value lands.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<LoginResponse> registerUser(
            @Field("name") String name,
            @Field("email") String phone,
            @Field("password") String password,
            @Field("number") String number,
            @Field("type") String type
    );

    /**
     * Posts to register_driver.php: a file part plus marca, type and service parts, all of which
     * the caller must wrap as RequestBody.
     */
    @Multipart
    @POST("register_driver.php")
    Call<ImageResponse> uploadImageVeiculo(@Part MultipartBody.Part file, @Part("id") RequestBody id,
                                           @Part("marca") RequestBody marca,
                                           @Part("type") RequestBody type,
                                           @Part("service") RequestBody service);

    /**
     * The new_montant argument goes out under the field name new_mount.
     */
    @FormUrlEncoded
    @POST("saveMount.php")
    Call<BaseResponse> saqueMount(
            @Field("id") String id,
            @Field("new_mount") String new_montant,
            @Field("type") String type,
            @Field("name") String name,
            @Field("phone") String phone
    );

    @FormUrlEncoded
    @POST("get_profile_picture.php")
    Call<ImageResponse> getProfilePicture(@Field("user") String user);

    /**
     * Both id and type are sent, so the same id can return a different value for each type.
     */
    @FormUrlEncoded
    @POST("getMount.php")
    Call<MountResponse> getMontant(@Field("id") String id,@Field("type") String type);

    /**
     * The reply is read as a loose key-value map, not a model class.
     */
    @POST("getVersion.php")
    Call<Map<String, Object>> getVersion();

    @POST("getApi.php")
    Call<BaseResponse> getAPI();

    @FormUrlEncoded
    @POST("getPrice.php")
    Call<PriceResponse> getPrice(
            @Field("city") String city,
            @Field("origen") String origen,
            @Field("destiny") String destiny
    );

    @FormUrlEncoded
    @POST("getUserOrderInfo.php")
    Call<UserOrderInfoResponse> getUserOrderInfo(
            @Field("user_id") String userId,
            @Field("order") String order,
            @Field("typeUser") String typeUser
    );

    /**
     * Returns an untyped map; callers must look up keys and cast values themselves.
     */
    @FormUrlEncoded
    @POST("getRateDriverByUser.php")
    Call<Map<String, Object>> getRatingByUser(@Field("user") String user,@Field("driver") String driver);

    @FormUrlEncoded
    @POST("setTransaction.php")
    Call<BaseResponse> setTransaction(
            @Field("user") String userId,
            @Field("type") String type,
            @Field("status") String status,
            @Field("mount") String mount
    );

    @POST("getOrderPayments.php")
    Call<List<OrderResponse>> getOrderPayments();

    @FormUrlEncoded
    @POST("getConfirm.php")
    Call<BaseResponse> confrim(
            @Field("id") String id,
            @Field("mount") String mount,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("sendOTP.php")
    Call<Map<String,Object>> sendOTP(
            @Field("number") String number
    );

    @POST("getTaxa.php")
    Call<BaseResponse>getTaxa();

    /**
     * enviarPagamento and enviarPagamentoRestaurant both send a JSON map body and differ only in
     * the script they post to.
     */
    @Headers("Content-Type: application/json")
    @POST("pay.php")
    Call<Map<String, Object>> enviarPagamento(@Body Map<String, Object> payload);

    @Headers("Content-Type: application/json")
    @POST("pay_meal.php")
    Call<Map<String, Object>> enviarPagamentoRestaurant(@Body Map<String, Object> payload);

    @FormUrlEncoded
    @POST("cancel_order.php")
    Call<BaseResponse> cancelOrderByRestaurant(@Field("idCorrida")String id);

    /**
     * Only the two ids are sent; no amount travels with this request.
     */
    @FormUrlEncoded
    @POST("payWithMount.php")
    Call<Map<String, Object>> payWithMount(
            @Field("idUser") String idUser,
            @Field("idCorrida") String idCorrida
    );


    /**
     * checkNewOrder and checkTyping build identical requests, the same path and the same user_id
     * field, and share TypingResponse.
     */
    @FormUrlEncoded
    @POST("check_typing.php")
    Call<TypingResponse> checkNewOrder(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("check_typing.php")
    Call<TypingResponse> checkTyping(@Field("user_id") String userId);
}
