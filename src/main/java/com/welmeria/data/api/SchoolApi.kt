/*
 * Declares the school server's endpoints for Retrofit, which AppModule turns into one shared
 * implementation. Each method returns an unstarted Call, and the load extension enqueues it and
 * turns the outcome into a Resource. Paths are relative to the base address read from the
 * server_url string. Refused requests can carry an ApiMessage in their error body, and load reads
 * its message and field errors from there.
 */
package com.welmeria.data.api

import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.entities.Attendance
import com.welmeria.domain.entities.AttendanceRecord
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.domain.entities.core.FormField
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The school server's calls. */
interface SchoolApi {
  @GET("online-classes")
  fun onlineClasses(): Call<List<OnlineClass>>

  @POST("online-classes")
  fun createOnlineClass(@Body onlineClass: OnlineClass): Call<OnlineClass>

  /** The body is null when no answer is stored. */
  @GET("assignments/{id}/answer")
  fun assignmentAnswer(@Path("id") assignmentId: Long): Call<AssignmentAnswer>

  @POST("assignments/{id}/answer")
  fun submitAnswer(@Path("id") assignmentId: Long, @Body answer: AssignmentAnswer): Call<AssignmentAnswer>

  @GET("attendance/students")
  fun students(): Call<List<Attendance>>

  /**
   * The records go as one JSON array, so the whole sheet is saved in a single request.
   */
  @POST("attendance")
  fun saveAttendance(@Body records: List<AttendanceRecord>): Call<ApiMessage>

  /** Takes current_password, new_password and confirm_password. */
  @POST("change-password")
  fun changePassword(@Body fields: Map<String, String?>): Call<ApiMessage>
}

/** The server's message, with the field errors of a refused request. */
data class ApiMessage(val message: String? = null, val errors: List<FormField>? = null)
