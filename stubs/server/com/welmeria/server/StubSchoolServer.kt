/*
 * Stand-in for the school server, which is not available here: a JDK HttpServer on this machine
 * that serves the app's calls (data.api.SchoolApi) with Gson, from in-memory state that its caller
 * fills and reads. It stores what is posted and really checks the current password.
 */
package com.welmeria.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import com.welmeria.data.api.ApiMessage
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.entities.Attendance
import com.welmeria.domain.entities.AttendanceRecord
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.domain.entities.core.FormField
import java.net.InetSocketAddress

/** Listens on localhost at the port of the app's server_url setting. */
class StubSchoolServer(port: Int = 8765) {
  val onlineClasses = mutableListOf<OnlineClass>()
  /** Answers by assignment id. */
  val answers = mutableMapOf<Long, AssignmentAnswer>()
  val students = mutableListOf<Attendance>()
  /** Every attendance record saved, in order. */
  val attendance = mutableListOf<AttendanceRecord>()
  var password = "secret"

  private val gson = Gson()
  private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

  init {
    server.createContext("/api/") { exchange ->
      val body = exchange.requestBody.reader().readText()
      val (status, reply) = synchronized(this) {
        answer(exchange.requestMethod, exchange.requestURI.path.removePrefix("/api/"), body)
      }
      val bytes = gson.toJson(reply).toByteArray()
      exchange.sendResponseHeaders(status, bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
  }

  fun start() = apply { server.start() }

  fun stop() = server.stop(0)

  private fun answer(method: String, path: String, body: String): Pair<Int, Any?> {
    val assignmentId = Regex("assignments/(\\d+)/answer").matchEntire(path)?.groupValues?.get(1)?.toLong()
    return when {
      path == "online-classes" && method == "GET" -> 200 to onlineClasses
      path == "online-classes" -> 200 to gson.fromJson(body, OnlineClass::class.java).also { onlineClasses += it }
      assignmentId != null && method == "GET" -> 200 to answers[assignmentId]
      assignmentId != null -> 200 to gson.fromJson(body, AssignmentAnswer::class.java).also { answers[assignmentId] = it }
      path == "attendance/students" -> 200 to students
      path == "attendance" -> {
        attendance += gson.fromJson(body, Array<AttendanceRecord>::class.java)
        200 to ApiMessage("Attendance saved")
      }
      path == "change-password" -> changePassword(gson.fromJson(body, object : TypeToken<Map<String, String?>>() {}.type))
      else -> 404 to ApiMessage("Not found")
    }
  }

  private fun changePassword(fields: Map<String, String?>): Pair<Int, ApiMessage> {
    val errors = listOfNotNull(
      FormField("current_password", "Current password is incorrect").takeIf { fields["current_password"] != password },
      FormField("confirm_password", "Confirm password didn't match").takeIf { fields["new_password"] != fields["confirm_password"] },
    )
    if (errors.isNotEmpty()) return 422 to ApiMessage("The password was not changed", errors)
    password = fields["new_password"]!!
    return 200 to ApiMessage("Your password has been changed")
  }
}
