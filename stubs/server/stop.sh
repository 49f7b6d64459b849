#!/usr/bin/env bash
# Stops StandIn, which stands in for the app's server (the service behind service.example,
# api.publisher.example and app.example) for local runs and tests. Uses stubs/run/standin.pid.
set -uo pipefail
cd "$(dirname "$0")/../.."
PIDFILE=stubs/run/standin.pid
[[ -f $PIDFILE ]] || { echo "StandIn not running (no pid file)"; exit 0; }
PID=$(cat "$PIDFILE")
if kill "$PID" 2>/dev/null; then
  for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.2; done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID" 2>/dev/null
  echo "StandIn stopped (pid $PID)"
else
  echo "StandIn was not running (stale pid $PID)"
fi
rm -f "$PIDFILE"
